/*
 * An empty FileProvider subclass that inherits all its behaviour unchanged.
 */
package com.syvolin.shakealltool.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}

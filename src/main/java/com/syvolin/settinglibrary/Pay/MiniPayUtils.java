package com.syvolin.settinglibrary.Pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.syvolin.settinglibrary.R;
import com.syvolin.settinglibrary.Util.DialogUtils;

/**
 * Hands a payment to the payer's app, which does the paying. Nothing here marks anyone paid.
 */
public class MiniPayUtils {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Type 1 opens Alipay on the pay code; type 0, or Alipay not installed, shows that payer's QR
     * image in a centred dialog. The label (paynow, paylater) is the caller's name for the offer;
     * the hand-over is the same for both.
     */
    public static void setupPay(Context context, Config config, String label) {
        if (config.getType() == 1 && isInstalled(context, ALIPAY_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "alipayqr://platformapi/startapp?saId=10000007&qrcode="
                            + Uri.encode("https://qr.alipay.com/" + config.getPayCode())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Dialog dialog = DialogUtils.createCenterDialog(context, R.layout.dialog_pay_qr);
            ImageView img = dialog.findViewById(R.id.id_pay_qr);
            img.setImageResource(config.getType() == 1 ? config.getAliQrImg() : config.getWxQrImg());
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

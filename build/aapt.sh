#!/usr/bin/env bash
# Unpacks each AAR, puts its classes on the class path and makes every R with Debian's aapt.
# Usage: aapt.sh <build directory>
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
# The project's own packages that take resources from src/main/res.
packages="com.syvolin.settinglibrary:com.syvolin.itemviewlibrary:com.alnonix.itemviewlibrary:com.syvolin.titlebarlib"
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=()
for file in "$out"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar="$out/aars/$name"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    # androidx.test's monitor is for the tests alone.
    dest="$out/classes"; [ "$name" = androidx.test.monitor ] && dest="$out/test-classes"
    # libs/r-classes.jar holds an R that aapt writes anew.
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ] && [ "$(basename "$jar")" != r-classes.jar ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$dest"; fi
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F "$out/resources.ap_"

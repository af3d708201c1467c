#!/bin/bash
# Unpacks the AAR / apklib dependencies that maven-dependency-plugin copied to target/aar,
# puts their classes on the class path (target/classes), and runs aapt once over the app's
# resources merged with theirs: R for every R package the code uses, and the resource APK
# that Robolectric loads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages the code imports; the app's own is the manifest package com.welbelia.mtr.shops
APP_R_PACKAGES="com.welbelia.MerchantModule com.welbelia.basic com.welbelia.basic.fun
 com.welbelia.fun.ecard.impl com.welbelia.fun.fittingOutApplication com.welbelia.fun.handover.creator
 com.welbelia.fun.interestclass com.welbelia.fun.lease com.welbelia.fun.malfunction
 com.welbelia.fun.malfunction.impl com.welbelia.fun.oldAnnounce com.welbelia.fun.visitorregister
 com.welbelia.hongkong.wheelock.utils com.welbelia.pc_hk"

mkdir -p $T/classes $T/unpacked $T/generated-sources/r $T/generated-sources/apklib $T/test-classes/com/android/tools
res_args=()
packages=$APP_R_PACKAGES
for f in $T/aar/*; do
    name=$(basename "$f"); name=${name%.*}
    dir=$T/unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$f" -d "$dir"
        case "$f" in
            *.aar)
                [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
                for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
                ;;
            *.apklib)
                cp -r "$dir"/src/. $T/generated-sources/apklib/
                ;;
        esac
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages="$packages $pkg"
    fi
done
# R.java of the apklib sources is made by aapt below
find $T/generated-sources/apklib -name R.java -delete 2>/dev/null || true

# hidden platform methods of android-all that clash with the code (the app's getUser(), ViewPagerIndicator's
# hasDividerBeforeChildAt): javac sees copies of those classes without them
python3 build/strip-hidden.py "$1" $T/classes getUser android.content.Context android.content.ContextWrapper
python3 build/strip-hidden.py "$1" $T/classes hasDividerBeforeChildAt android.widget.LinearLayout

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK --extra-packages "$(echo $packages | tr ' ' ':')" \
    -A $T/unpacked/com.wdullaer.materialdatetimepicker/assets \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welbelia.mtr.shops
PROPS

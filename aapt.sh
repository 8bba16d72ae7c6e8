#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and compiles the resources with Debian's aapt:
# R.java into target/gen, the resource package and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf target/aar target/gen
mkdir -p target/aar target/gen target/classes target/test-classes/com/android/tools
RES=()
for a in target/aars/*.aar; do
    d=target/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$d/res" ] && RES+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I $FW -J target/gen -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
find target/gen -name Manifest.java -delete
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.dalvotor.dragonworldad
PROPS

#!/bin/bash
# Makes R and the resource package with Debian's aapt from the app's res/ and assets/ and the AARs' res/,
# puts each AAR's classes into target/classes (the tests' AARs into target/test-classes), and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
rm -rf "$T/aar-x" && mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=() PKGS=()
for a in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for a in "$T"/aar-test/*.aar; do
    [ -f "$a" ] || continue
    unzip -p "$a" classes.jar > "$T/aar-x/test.jar"
    unzip -qo "$T/aar-x/test.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? = 11 ]
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" \
    --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bridarex.gps.bycda
PROPS

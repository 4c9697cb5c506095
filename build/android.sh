#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes), links all resources with Debian's aapt
# and generates R for the app and each library package. Called by Maven (generate-sources).
# Optional: $1 = folder for R sources and the .ap_ (default target), used by build/check.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p target/classes "$out/generated-sources/r"
res=() pkgs=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x "META-INF/*" 2>/dev/null || true
        done
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" --extra-packages "$extra"
# Robolectric reads the linked resources from here (binary resource mode)
[ "$out" = target ] || exit 0
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralvotia
PROPS

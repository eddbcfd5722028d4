#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes where javac, surefire and Robolectric
# find them, and links the app's resources with the libraries' through Debian's aapt.
# Usage: tools/android.sh <build directory>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar> <folder to unpack into> <folder for its classes>
    local aar=$1 dir=$2/$(basename "$1" .aar) classes=$3
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    return 0
}

res_args=()
packages=()
for aar in "$out"/aar-files/main/*.aar; do
    unpack "$aar" "$out/aars" "$out/classes"
    dir=$out/aars/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# Test-only AARs (androidx.test:monitor from Robolectric) go beside the test classes.
for aar in "$out"/aar-files/test/*.aar; do
    [ -f "$out/aar-files/main/$(basename "$aar")" ] || unpack "$aar" "$out/aars" "$out/test-classes"
done

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

# Robolectric reads the linked resources and the manifest from this APK.
mkdir -p "$out/test-classes/com/android/tools"
echo "android_resource_apk=$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Called by the pom (generate-sources): puts the AARs' classes on the class paths, then makes R.java
# and the resource APK with Debian's aapt2, and the file that tells Robolectric where they are.
# Usage: build-resources.sh <build dir> <framework-res.apk> <app package>
set -euo pipefail
out=$1 framework=$2 package=$3
rm -rf "$out/aar/x" "$out/flat" "$out/generated-sources/r"
mkdir -p "$out/aar/x" "$out/flat" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
packages=() libs=()
for scope in main test; do
    dest="$out/classes"
    if [ "$scope" = test ]; then dest="$out/test-classes"; fi
    for aar in "$out/aar/$scope"/*.aar; do
        if [ ! -e "$aar" ]; then continue; fi
        name=$(basename "$aar" .aar)
        x="$out/aar/x/$name"
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$dest"; fi
        done
        # AAR classes use their own R: make it for each library that has resources
        if [ "$scope" = main ] && [ -s "$x/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
            if [ -d "$x/res" ]; then
                aapt2 compile --dir "$x/res" -o "$out/flat/$name.zip"
                libs+=("$out/flat/$name.zip")
            fi
        fi
    done
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --java "$out/generated-sources/r" --extra-packages "$extra" \
    -o "$out/resources.ap_" "${libs[@]}" -R "$out/flat/app.zip"
mkdir -p "$out/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$package" \
    > "$out/test-classes/com/android/tools/test_config.properties"

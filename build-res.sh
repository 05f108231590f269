#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aars holds (their classes into
# target/classes, their resources into one merged folder) and the classes of target/test-aars,
# then lets aapt make R for the app and every library package, and the resource APK that
# Robolectric reads.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
out=$PWD/target
rm -rf "$out/aar-unpacked" "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/aar-res" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
packages=()
assets=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    # Every AAR has values/values.xml: aapt refuses the same name twice, so prefix them.
    for folder in "$dir"/res/*/; do
        folder_name=$(basename "$folder")
        mkdir -p "$out/aar-res/$folder_name"
        for file in "$folder"*; do
            case "$folder_name" in
                values*) cp "$file" "$out/aar-res/$folder_name/${name}_$(basename "$file")" ;;
                *) cp "$file" "$out/aar-res/$folder_name/" ;;
            esac
        done
    done
done
# Robolectric's own AARs (androidx.test) go on the test classpath only, through surefire.
rm -rf "$out/test-aar-classes"
for aar in "$out"/test-aars/*.aar; do
    unzip -q -o -d "$out/test-aar-classes" "$aar" classes.jar
    unzip -q -o "$out/test-aar-classes/classes.jar" -d "$out/test-aar-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$out/aar-res" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.video.reverse.pstr
EOF

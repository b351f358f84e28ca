#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (their classes into the class folders), runs aapt over the app's and the libraries' resources
# (R classes and the resource apk), and tells Robolectric where manifest and resources are.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
root=$(pwd)
target="$root/target"
unpacked="$target/aar-unpacked"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
rm -rf "$unpacked"

unpack() { # $1: folder of AARs, $2: class folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        # test scope lists the runtime AARs again: those are unpacked once, into the main classes
        [ "$1" != "$target/test-aars" ] || [ ! -e "$target/aars/$(basename "$aar")" ] || continue
        local dir="$unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

lib_res=()
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    res="$unpacked/$(basename "$aar" .aar)/res"
    if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
        lib_res+=(-S "$res")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework_res" \
    -S "$root/src/main/res" "${lib_res[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.renverix.didaclock
PROPS

#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto the class path, resources for aapt), links the app's
# resources with Debian's aapt into R and the resource apk Robolectric reads, and builds the
# stand-in native library that BaseApplication loads.
set -euo pipefail
T="$1"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/native"
res=() pkgs=()
for a in "$T"/aars/*/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$T/generated-sources/r" --custom-package com.dalnora.pack --extra-packages "$extra" \
    -F "$T/resources.ap_"
gcc -shared -fPIC -o "$T/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c

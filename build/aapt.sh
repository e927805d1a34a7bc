#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and those of each unpacked AAR:
# R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
target=$1
cd "$(dirname "$0")/.."
args=(-S src/main/res)
packages=()
for dir in "$target"/aars/*/; do
    [ -d "$dir/res" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] || continue
    args+=(-S "$dir/res")
    packages+=("$package")
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${args[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

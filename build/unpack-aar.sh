#!/usr/bin/env bash
# Unpacks one AAR into target/aars/<groupId>.<artifactId>/ and its classes.jar onto the class path
# (androidx.test ones, which Robolectric brings, onto the test class path).
set -e
target=$1 aar=$2
rel=${aar#"$HOME/.m2/repository/"}
artifact=$(basename "$(dirname "$(dirname "$rel")")")
group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
dir=$target/aars/$group.$artifact
if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
fi
classes=$target/classes
case $group in androidx.test*) classes=$target/test-classes ;; esac
for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
done
exit 0

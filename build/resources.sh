#!/usr/bin/env bash
# Resource step of the Maven build (phase generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes beside the app's own,
# compiles and links every res folder with Debian's aapt2 into target/resources.apk and R.java,
# and writes the config that tells Robolectric where the manifest and resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
pkg=com.ralsatia.adultemoji.keyboard
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/aapt" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aapt" "$target/generated-sources/r" "$target/classes" \
    "$target/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    # monitor and espresso-idling-resource come with Robolectric: surefire adds their classes.jar.
    if [ -f "$dir/classes.jar" ] && [ "$name" != monitor ] && [ "$name" != espresso-idling-resource ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/aapt/$name.zip"
        overlays+=(-R "$target/aapt/$name.zip")
        lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # src/main/java holds androidx/cardview/R.java with pinned ids: no R is made for it.
        if [ -n "$lib" ] && [ "$lib" != androidx.cardview ] && [ "$lib" != "$pkg" ]; then
            packages+=("$lib")
        fi
    fi
done

rm -rf "$target/classes/META-INF"
aapt2 compile --dir "$base/src/main/res" -o "$target/aapt/app.zip"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay --stable-ids "$base/build/stable-ids.txt" \
    --extra-packages "$extra" --java "$target/generated-sources/r" \
    "${assets[@]}" "${overlays[@]}" -R "$target/aapt/app.zip" -o "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=$pkg
EOF

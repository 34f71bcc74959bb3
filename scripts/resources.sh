#!/usr/bin/env bash
# Unpacks the AARs (classes on the class path, res to aapt), then compiles the manifest and resources
# with Debian's aapt into a resources apk and R.java for the app package and every package that imports R.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
classes="$target/classes"
mkdir -p "$target/aar" "$gen" "$classes" "$target/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        touch "$dir"
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && overlays+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# the R classes the code imports
while read -r pkg; do packages+=("$pkg"); done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' "$root/src/main/java" | sed -E 's/^import (.*)\.R;/\1/' | sort -u)
# the R classes used from their own package without an import
while read -r pkg; do packages+=("$pkg"); done < "$root/scripts/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${overlays[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cores
PROPS

# ARouter was built against the support library: its API classes and its compiler get the AndroidX names, as
# Android's build (jetifier) gives them.
python3 "$root/scripts/jetify.py" "$classes/com/alibaba/android/arouter" "$target/processor/arouter-compiler-1.5.2.jar"
# So was UltraViewPager, whose pager takes the AndroidX ViewPager and PagerAdapter of the app's adapters.
python3 "$root/scripts/jetify.py" "$classes/com/tmall/ultraviewpager"
mv "$target/processor/arouter-compiler-1.5.2-jetified.jar" "$target/processor/arouter-compiler.jar"

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs that copy-dependencies put in target/aars,
# puts their classes in target/classes, and runs Debian's aapt on src/main/res with every library's res:
# R for the app (constant ids) and for each library package, and the compiled resources that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$t/aar/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    # aapt v1 rejects <id name="x"/>
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' 'module-info.class'
    done
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$fw" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.drameno.proinspector
EOF

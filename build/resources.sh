#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res for aapt2), compiles all resources with Debian's aapt2 and
# links them into the resource APK that Robolectric loads, generating R for the app, its extra packages and the
# libraries. Ids in the R$*.java tables and in src/main/stable-ids.txt are pinned with --stable-ids.
set -euo pipefail
out=${1:-target}
aars=$out/aar; work=$out/android; gen=$out/generated-sources/r; classes=$out/classes
rm -rf "$work" "$gen"; mkdir -p "$work/compiled" "$gen" "$classes" "$out/tmp"
pkgs="com.app.client.ui:com.umeng.umzid:com.torravex.common.utils"
libs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/aar/$name
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/compiled/$name.zip"
    libs+=(-R "$work/compiled/$name.zip")
  fi
done
aapt2 compile --dir src/main/res -o "$work/compiled/app.zip"
# The app's id tables: R$<type>.java keep their values; other pinned ids come from src/main/stable-ids.txt.
for f in src/main/java/com/lf/weather/annualring/R\$*.java; do
  type=$(basename "$f" .java); type=${type#R\$}
  sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/com.lf.weather.annualring:$type\/\1 = \2/p" "$f"
done > "$work/ids.txt"
grep -v '^#' src/main/stable-ids.txt >> "$work/ids.txt"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  "${libs[@]}" -R "$work/compiled/app.zip" -A src/main/assets --auto-add-overlay --stable-ids "$work/ids.txt" \
  --java "$gen" --extra-packages "$pkgs" -o "$work/resources.apk"

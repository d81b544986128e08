#!/usr/bin/env bash
# generate-sources step: AARs in target/aars -> classes in target/classes, aapt R.java + res apk, Robolectric config
set -euo pipefail
BASE="$1"; T="$2"; AAR="$T/aar"; GEN="$T/generated-sources/r"; OUT="$T/android"
FW=/usr/share/android-framework-res/framework-res.apk        # API 29 (Debian android-framework-res)
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$AAR" "$GEN" "$OUT"; mkdir -p "$AAR" "$GEN" "$OUT/aar-ids/values" "$T/classes/com/android/tools"
pkgs=(db); resargs=()                                        # db = extra R package of the app
for f in "$T"/aars/*.aar; do
  d="$AAR/$(basename "$f" .aar)"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] || continue
  # aapt 1 + API-29 framework: drop API 30+ qualified folders (values-v31, color-v31, ...)
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  # aapt2-only syntax -> aapt 1: <id name=x/>, <attr format=.. name="android:x"/>, <dimen>30%</dimen>
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  resargs+=(-S "$d/res")
done
# aapt 1 rejects forward @id/x references in AAR layouts: pre-declare every id from the AARs' R.txt
{ echo '<resources>'; cat "$AAR"/*/R.txt | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/aar-ids/values/aar_ids.xml"
# first -S wins (app res first); R.java for the app package + every AAR package + db
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resargs[@]}" -S "$OUT/aar-ids" -I "$FW" \
  -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$OUT/res.apk"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/res.apk
android_custom_package=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
EOF

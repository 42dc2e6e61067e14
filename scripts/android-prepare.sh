#!/usr/bin/env bash
# Run by Maven (exec, generate-sources): puts the classes of the AARs that Maven copied to target/aar on the class
# path (target/classes; test AARs in target/test-aar-classes), then makes R for the app and each library package
# and the resource package target/app.ap_ (read by Robolectric) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x
mkdir -p $T/classes $T/test-aar-classes $X
stamp=$X/.done
if [ ! -f $stamp ] || [ -n "$(find $T/aar -name '*.aar' -newer $stamp)" ]; then
  for aar in $T/aar/*.aar; do
    n=$(basename "$aar" .aar); d=$X/$n
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    case $n in androidx.test.*) out=$T/test-aar-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out; done
    if [ -d "$d/res" ]; then
      # aapt v1 reads none of these aapt2-era forms
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  done
  rm -rf $T/classes/module-info.class $T/classes/META-INF/versions $T/test-aar-classes/module-info.class
  touch $stamp
fi
res=(); pkgs=()
for d in $X/*/; do
  case $d in *com.android.support.*) continue ;; esac  # old support libraries: classes only, their res clash with AndroidX
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/app.ap_

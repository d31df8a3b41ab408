#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): puts the unpacked AARs' classes into
# target/classes, then has aapt make R for the app and every AAR with resources, and the
# resource package that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for file in "$out"/aar/*.aar; do
  aar="${file%.aar}"
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qqo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" || [ $? = 11 ]; }
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$out/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # androidx 1.0 resources are the support library's under new packages: aapt v1 can't load both
    # sets, so androidx R classes are made from the support library's resources. The splash screen's
    # are its own; its values-v31 names attributes newer than the framework resources aapt links to.
    case "$aar" in
      */androidx.core.core-splashscreen) rm -rf "$aar/res/values-v31"; res+=(-S "$aar/res") ;;
      */androidx.*) ;;
      *) res+=(-S "$aar/res") ;;
    esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

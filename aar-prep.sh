#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied the AARs
# into target/aar/main (compile scope) and target/aar/test (test scope):
#   sh aar-prep.sh <project.build.directory> <framework-res.apk>
# 1. unzips each AAR into a folder of its own;
# 2. merges main AARs' classes.jar into target/classes (so javac and surefire see them) and
#    test AARs' into target/aar/test-classes (added to surefire's class path);
# 3. runs aapt on the app's res plus every main AAR's res: R.java for the app and for each
#    library package into target/generated-sources/r, compiled resources into target/resources.ap_;
# 4. builds the NativeImageProcessor stand-in library into target/native.
set -eu
T=$1; FW=$2
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/aar/test-classes
  mkdir -p "$out"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
  done
done
res=""; pkgs=""
for d in "$T/aar/main"/*/; do
  if [ -d "${d}res" ]; then res="$res -S ${d}res"; fi
  if [ -s "${d}R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/native"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res $res \
  --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
gcc -shared -fPIC -o "$T/native/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c

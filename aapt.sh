#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# (main and test scope) to target/aar. Builds target/app.ap_ (the resources Robolectric loads),
# the AARs' R classes, and puts those plus each AAR's classes.jar contents into target/classes.
# The app's R.java is hand-written, so the one aapt writes for com.selrovo.remote is dropped.
set -e
T=$PWD/target
rm -rf "$T/r" && mkdir -p "$T/r" "$T/classes"
S= P=
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt 1 knows <item type="id"/> but not the <id/> shorthand that newer AARs use
    find "$d/res" -name 'values*.xml' -exec sed -i 's/<id /<item type="id" /g; s#</id>#</item>#g' {} +
    S="$S -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -n "$p" ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_" -J "$T/r" --extra-packages "${P#:}"
rm "$T/r/com/selrovo/remote/R.java"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)

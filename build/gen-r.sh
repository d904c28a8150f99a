#!/bin/bash
# usage: gen-r.sh <basedir>
# 1) explode AARs copied by maven-dependency-plugin, put classes.jar (+libs/*.jar) contents on the class path dirs
# 2) merge app res with AAR res (aapt1-compatible rewrite) and generate R + resources.ap_
set -euo pipefail
B=$1; T=$B/target
explode() { # $1 = dir of .aar files, $2 = class output dir
  mkdir -p $2
  for a in $1/*.aar; do
    x=$T/aars-x/$(basename $a .aar); rm -rf $x; mkdir -p $x; unzip -q -o $a -d $x
    for j in $x/classes.jar $x/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $2 -x 'META-INF/*' || [ $? = 11 ]; fi; done
  done
}
rm -rf $T/aars-x; explode $T/aars-main $T/classes; explode $T/aars-test $T/test-classes
rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/aar-res $T/generated-sources/r
S=(); P=()
for a in $T/aars-main/*.aar; do
  d=$T/aars-x/$(basename $a .aar); [ -d $d/res ] || continue
  pkg=$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  case $pkg in android.support.*|android.arch.*) continue;; esac   # support-lib res clash with androidx; not needed
  python3 $B/build/gen-fixres.py $d/res $T/aar-res/$(basename $d) >/dev/null
  S+=(-S $T/aar-res/$(basename $d))
  [ "$pkg" = androidx.cardview ] || P+=($pkg)      # androidx.cardview.R is checked in as source
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml -A $B/src/main/assets -S $B/src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_

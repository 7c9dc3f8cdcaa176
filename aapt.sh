#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files/<scope>/ into
# <build>/aars/, puts their classes (classes.jar, libs/*.jar) into <classes>, or <test-classes> for
# test-scoped AARs, and runs aapt over src/main/res plus every compile-scoped AAR's res/, writing
# R.java for the app and for every library package into <build>/generated-sources/r and the binary
# resources into <build>/resources.ap_.
# Usage: sh aapt.sh <project dir> <build dir> <classes> <test-classes>   (run by antrun)
# Needs: unzip, aapt, /usr/share/android-framework-res/framework-res.apk
#        (Debian: apt-get install unzip aapt android-framework-res)
set -eu
base=$1; build=$2; classes=$3; testclasses=$4
res="-S $base/src/main/res"; pkgs=""
mkdir -p "$build/generated-sources/r"
for f in "$build"/aar-files/*/*.aar; do
  aar="$build/aars/$(basename "$f" .aar)"
  rm -rf "$aar"; mkdir -p "$aar"; unzip -q -o "$f" -d "$aar"
  case "$f" in */aar-files/test/*) dest=$testclasses ;; *) dest=$classes ;; esac
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  if [ "$dest" = "$testclasses" ]; then continue; fi
  case "$f" in
    *androidx.core.core-*) ;; # same resources as support-compat: aapt would fail on the repeats
    *) if [ -d "$aar/res" ]; then res="$res -S $aar/res"; fi ;;
  esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$pkg"
done
assets=""; if [ -d "$base/src/main/assets" ]; then assets="-A $base/src/main/assets"; fi
# $res and $assets are split into words on purpose (so paths must not hold spaces).
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$pkgs" \
  -F "$build/resources.ap_"

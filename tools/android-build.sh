#!/usr/bin/env bash
# Android "mini build" run by exec-maven-plugin in generate-sources.
#  1. unpacks every AAR listed by maven-dependency-plugin:build-classpath
#     (main list -> classes into target/classes, test-only list -> target/test-classes)
#  2. runs Debian's aapt once over app res + all AAR res (overlays):
#     R.java for the manifest package, the extra app packages and every AAR package
#     (same ids), plus the binary resource APK that Robolectric loads.
# usage: android-build.sh BASEDIR BUILDDIR EXTRA_APP_PACKAGES(colon-separated, may be empty)
set -euo pipefail
BASE=$1
OUT=$2
EXTRA_APP_PKGS=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "android-build: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-build: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-build: unzip not found (apt-get install unzip)" >&2; exit 1; }

A=$OUT/android
AARS=$A/aars
GEN=$OUT/generated-sources/r
mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes"

# build-classpath writes one ':'-separated line (empty file if none)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$A/aars-main.txt")
mapfile -t TEST_AARS < <(read_list "$A/aars-test.txt")

# unpack one AAR into target/android/aars/<file name>-<path hash>/ (skipped when up to date);
# the hash matters: android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
unpack() {
  local aar=$1 dir
  dir=$AARS/$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-8)
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  printf '%s\n' "$dir"
}

# extract classes.jar and libs/*.jar of an unpacked AAR into a class folder
merge_classes() {
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  return 0
}

RES_ARGS=()
PKGS=()
declare -A IS_MAIN=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(unpack "$aar")
  merge_classes "$dir" "$OUT/classes"
  has_res=
  # AndroidX AARs are here only for the classes an AndroidX-built library reaches at run time: their resources
  # repeat the support library's under other formats, so they are left out of aapt (and get no R class)
  case "$aar" in */androidx/*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=1 && RES_ARGS+=(-S "$dir/res")
  # an R class for the AAR's package when it has resources or an R.txt (its code may use its R)
  if [ -n "$has_res" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
for aar in "${TEST_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(unpack "$aar")
  merge_classes "$dir" "$OUT/test-classes"
done

MANIFEST_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
EXTRA=
declare -A SEEN=([$MANIFEST_PKG]=1)
for p in ${EXTRA_APP_PKGS//:/ } "${PKGS[@]}"; do
  [ -n "${SEEN[$p]:-}" ] && continue
  SEEN[$p]=1; EXTRA=${EXTRA:+$EXTRA:}$p
done

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  --output-text-symbols "$A" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$A/resources.ap_"
set +x

# ButterKnife reads view ids as R2.id.x in two packages: write R2 as a copy of R.
for p in com.mitanix.g3.yuanyires com.mitanix.g3.yuanyi.device; do
  f=$GEN/${p//.//}/R.java
  [ -f "$f" ] && sed -e 's/^public final class R {/public final class R2 {/' "$f" > "${f%R.java}R2.java"
done
exit 0

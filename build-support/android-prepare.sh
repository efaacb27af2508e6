#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).
#   0. copy src/main/java and stubs/java to target/src-main, less the files listed in
#      build-support/excluded-sources.txt (the sources that do not compile yet; the README names them)
#   1. unzip every AAR copied to target/aar-files (maven-dependency-plugin copy-dependencies)
#   2. put each AAR's classes.jar and libs/*.jar into target/classes (so kotlinc/javac/surefire see them)
#   3. merge the libraries' manifests into the app's (build-support/ManifestMerger.java)
#   4. rewrite the few aapt2-only constructs in the AARs' resources that aapt v1 rejects
#   5. run Debian's aapt (v1) once over the app's res + every AAR's res -> target/android/resources.ap_
#      and the app's R.java / R.txt
#   6. write an R.java per library package (symbols of the library's R.txt, IDs from the app's R.txt)
#   7. compile all R classes with javac straight into target/classes
# Usage: android-prepare.sh <basedir> <build-dir>
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
TARGET=$2
AAR_FILES=$TARGET/aar-files
AARS=$TARGET/aars
OUT=$TARGET/android
CLASSES=$TARGET/classes
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
MANIFEST=$OUT/AndroidManifest.xml          # merged manifest (app + libraries), used by aapt and Robolectric
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 0: the compiled sources ------------------------------------------------------------------------
SRC=$TARGET/src-main
rm -rf "$SRC"
mkdir -p "$SRC"
cp -r "$BASEDIR/src/main/java/." "$SRC/"
if [ -d "$BASEDIR/stubs/java" ]; then cp -r "$BASEDIR/stubs/java/." "$SRC/"; fi
while IFS= read -r f; do
  f=${f%%#*}; f=${f%"${f##*[![:space:]]}"}
  if [ -n "$f" ]; then rm -f "$SRC/$f"; fi
done < "$BASEDIR/build-support/excluded-sources.txt"

# target/classes is rebuilt each time, so no class of a deleted or renamed source stays behind
rm -rf "$AARS" "$OUT" "$CLASSES"
mkdir -p "$AARS" "$OUT/gen" "$OUT/assets" "$CLASSES"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)
lib_manifests=()

# --- 1 + 2: unzip AARs, copy their classes into target/classes -------------------------------------
res_dirs=()
declare -A lib_rtxt=()   # library package -> its R.txt file(s)
while IFS= read -r aar; do
  rel=${aar#"$AAR_FILES"/}
  dir=$AARS/${rel%.aar}
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES"; fi
  done
  # the old support libraries (asked by the Evernote SDK) repeat androidx's resources with other attr
  # formats, which aapt rejects: their classes are kept, their R classes take androidx's ids
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $rel != com/android/support/* ]]; then
    res_dirs+=("$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$OUT/assets/"; fi
  lib_manifests+=("$dir/AndroidManifest.xml")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -s "$dir/R.txt" ]; then
    lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $dir/R.txt"
  fi
done < <(find "$AAR_FILES" -name '*.aar' | sort)

if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"; fi
# jar metadata that must not end up in a class directory
rm -rf "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions" "$CLASSES/module-info.class" \
       "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA

# --- 3: merged manifest: app + every library's permissions and <application> children --------------
"$JAVA" "$BASEDIR/build-support/ManifestMerger.java" "$APP_MANIFEST" "$MANIFEST" "${lib_manifests[@]}"

# --- 4: aapt2 -> aapt (v1) compatibility rewrites of the AARs' resource XML ------------------------
# a) android:lStar (API 31) is unknown to aapt with the API 29 framework-res.apk. androidx.core >= 1.7
#    declares <attr name="android:lStar"/> in declare-styleable ColorStateListItem. It becomes a
#    library-local float attr named "android_lStar": aapt then still generates the int field
#    R.styleable.ColorStateListItem_android_lStar (same name, index into the same array) that
#    androidx.core's ColorStateListInflaterCompat reads at runtime.
# b) <id name="x"/> shorthand (aapt2 only; androidx.activity/savedstate/lifecycle) -> <item type="id" name="x"/>
# c) <attr format="..." name="android:x"/> in a declare-styleable (constraintlayout 2.1.x) re-declares a
#    framework attr; aapt v1 rejects that ("has already been defined") -> drop the format.
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's|<attr name="android:lStar"[[:space:]]*/>|<attr name="android_lStar" format="float"/>|g' \
  -e 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>|<attr name="\1"/>|g' \
  -e 's|<attr name="(android:[^"]+)" format="[^"]*"[[:space:]]*/>|<attr name="\1"/>|g'
# d) aapt v1 does not collect ids in a pre-pass: a forward reference "@id/x" to an id declared later
#    with "@+id/x" (material 1.4.0 layouts) fails. "@+id/x" is always valid -> use it in non-values XML.
find "$AARS" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's|"@id/|"@+id/|g'

# --- 5: aapt: one run over app res (first = highest priority) + every AAR's res ---------------------
s_args=(-S "$BASEDIR/src/main/res")
for d in "${res_dirs[@]}"; do s_args+=(-S "$d"); done
printf '%s\n' "${res_dirs[@]}" > "$OUT/res-dirs.txt"

aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  "${s_args[@]}" \
  -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$OUT/gen" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }

# --- 6: R classes for every library package, as AGP does it: the symbols listed in the library's own
#        R.txt, with the final IDs aapt assigned in the app's R.txt (aapt's --extra-packages would instead
#        write the full 45k-line R.java once per package: ~300 MB of source, ~1 min of javac).
#        Fields are static final (constants): libraries read them with getstatic, so that is fine.
gen_lib_r() {  # $1 = package, rest = the library's R.txt file(s)
  local pkg=$1; shift
  local out="$OUT/gen/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v report="$OUT/r-dropped-symbols.txt" '
    FNR == NR {                           # app R.txt: "int TYPE NAME 0x..." / "int[] styleable NAME { ... }"
      key = $2 " " $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[key] = v } else { val[key] = $4 }
      next
    }
    {
      key = $2 " " $3
      if (key in seen) next
      seen[key] = 1
      if ($1 == "int[]") { if (!(key in arr)) { missing++; next }; body[$2] = body[$2] "    public static final int[] " $3 " = " arr[key] ";\n" }
      else               { if (!(key in val)) { missing++; next }; body[$2] = body[$2] "    public static final int " $3 " = " val[key] ";\n" }
    }
    END {
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (t in body) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
      printf "}\n"
      if (missing > 0) printf "%s: %d symbols of its R.txt are not in the merged resources (dropped)\n", pkg, missing >> report
    }' "$OUT/R.txt" "$@" > "$out"
}
for pkg in "${!lib_rtxt[@]}"; do
  # shellcheck disable=SC2086
  gen_lib_r "$pkg" ${lib_rtxt[$pkg]}
done

# --- 7: compile all R classes straight into target/classes -------------------------------------------
find "$OUT/gen" -name R.java > "$OUT/r-sources.txt"
"$JAVAC" -nowarn -encoding UTF-8 -d "$CLASSES" @"$OUT/r-sources.txt" > "$OUT/javac-r.log" 2>&1 \
  || { cat "$OUT/javac-r.log" >&2; exit 1; }

echo "android-prepare: $(find "$AAR_FILES" -name '*.aar' | wc -l) AARs, ${#res_dirs[@]} res dirs, $(wc -l < "$OUT/r-sources.txt") R classes"

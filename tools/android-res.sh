#!/usr/bin/env bash
# Android resources without the Android SDK: Debian's aapt (v1) against Debian's framework-res.apk (API 29).
#  - unpacks target/aar-files/*.aar (copied there by maven-dependency-plugin) into target/aars/<name>/
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes (so javac/kotlinc/surefire see them)
#  - copies each AAR's res/ to target/aar-res/<name>/, minus what aapt v1 + API 29 can't link
#  - runs aapt: target/resources.ap_ (resources.arsc + compiled xml + assets), R.java for every library
#    package into target/generated-sources/aapt (the app's own R.java is dropped: it is committed)
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <basedir> <build-dir>
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/aapt
APK=$T/resources.ap_
for c in aapt unzip; do command -v $c >/dev/null || { echo "android-res.sh: $c missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. unpack AARs; classes into target/classes
mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aars/$n"
  [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
  touch "$d/.unpacked"
done

# pin the committed R ids (res/values/public.xml + ids.xml, rewritten only when they change)
bash "$(dirname "$0")/r-to-public-xml.sh" "$BASE/src/main/java" "$RES"

# Robolectric: where the resource apk and manifest are
mkdir -p "$T/test-classes/com/android/tools"
APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS

# 2. up to date?
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$MANIFEST" "$RES" "$T/aar-files" "$0" $( [ -d "$ASSETS" ] && echo "$ASSETS") -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi

# 3. library res, patched for aapt v1 / API 29
rm -rf "$T/aar-res" "$GEN"; mkdir -p "$T/aar-res" "$GEN"
SARGS=(); PKGS=()
for d in "$T"/aars/*/; do
  d=${d%/}; n=$(basename "$d")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && PKGS+=("$pkg")          # the library's code refers to <pkg>.R
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  mkdir -p "$T/aar-res/$n"
  for rd in "$d"/res/*/; do
    rd=${rd%/}; q=$(basename "$rd")
    # resources for API >= 30 reference framework resources that API 29's framework-res lacks
    if [[ $q =~ -v(3[0-9]|[4-9][0-9])(-|$) ]]; then continue; fi
    cp -r "$rd" "$T/aar-res/$n/"
  done
  SARGS+=(-S "$T/aar-res/$n")
done
# aapt2-only syntax and API > 29 references in library values -> what aapt v1 takes (perl is in every Debian)
find "$T/aar-res" -name '*.xml' -print0 | xargs -0 -s 1000000 perl -0777 -i -e '
  my %macro;
  for my $f (@ARGV) { open my $h, "<", $f or die; local $/; my $s = <$h>;
    while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; } }
  local $^I = ""; local $/;
  while (<>) {
    s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*?\n?}{}gs;               # <macro> (aapt2): inline its value
    for my $i (1..5) { s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; }
    s{<id\s+name=}{<item type="id" name=}g;                                    # <id name=".."/> (aapt2)
    s{(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;         # format on android: attrs
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
    # android:lStar (API 31) in androidx.core ColorStateListItem: a local attr with the same R field name
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    # <dimen>30%</dimen> (aapt2) -> a fraction-typed dimen item
    s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    # aapt2 takes @id/x before the @+id/x that defines it; aapt v1 does not
    s{="\@id/}{="\@+id/}g if $ARGV !~ m{/values[^/]*/[^/]+$};
    print;
  }' 
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# 3b. aapt v1 dies ("First type is not attr!") unless type 0x01 is attr or empty; the app pins attr
#    elsewhere (0x7f04, as aapt2 numbered it). So every resource type gets a <public> entry: the app's
#    public.xml pins its types, and one resource of each other type is pinned here to a free type id
#    from 0x02 up, leaving 0x01 empty.
ANCHORS=$T/aapt-anchors; rm -rf "$ANCHORS"; mkdir -p "$ANCHORS/values"
perl -e '
  my ($appres, @libres) = @ARGV; my (%pinned, %used, %cand);
  for my $f (glob("$appres/values*/*.xml")) { open my $h, "<", $f or die; local $/; my $s = <$h>;
    while ($s =~ m{<public\b([^>]*)>}g) { my $a = $1;
      my ($t) = $a =~ /type="([^"]+)"/; my ($id) = $a =~ /id="0x7f([0-9a-fA-F]{2})/;
      if ($t && $id) { $pinned{$t} = 1; $used{hex $id} = 1; } } }
  my %tag = (string=>"string", color=>"color", dimen=>"dimen", bool=>"bool", integer=>"integer",
    style=>"style", plurals=>"plurals", "string-array"=>"array", "integer-array"=>"array",
    array=>"array", fraction=>"fraction", attr=>"attr", drawable=>"drawable");
  for my $r ($appres, @libres) {
    for my $d (glob("$r/*")) { my ($t) = $d =~ m{/([a-z]+)[^/]*$} or next;
      if ($t eq "values") { for my $f (glob("$d/*.xml")) { open my $h, "<", $f or die; local $/; my $s = <$h>;
          while ($s =~ m{<([a-z-]+)\s+name="([A-Za-z0-9_.]+)"}g) { my ($k, $n) = ($1, $2);
            push @{$cand{$tag{$k}}}, $n if $tag{$k}; }
          while ($s =~ m{<item\b([^>]*)>}g) { my $a = $1; my ($t2) = $a =~ /type="([^"]+)"/; my ($n) = $a =~ /name="([A-Za-z0-9_.]+)"/;
            push @{$cand{$t2}}, $n if $t2 && $n; } } }
      else { for my $f (glob("$d/*")) { my ($n) = $f =~ m{/([A-Za-z0-9_]+)\.[^/]+$} or next; push @{$cand{$t}}, $n; } } } }
  my $next = 2;
  print qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n};
  for my $t (sort keys %cand) { next if $pinned{$t};
    $next++ while $used{$next}; $used{$next} = 1;
    printf qq{    <public type="%s" name="%s" id="0x7f%02x0000"/>\n}, $t, $cand{$t}[0], $next; }
  print "</resources>\n";
' "$RES" "$T"/aar-res/* > "$ANCHORS/values/public-anchors.xml"
APP_SARGS=(); [ -d "$RES" ] && APP_SARGS=(-S "$RES")
AARGS=(); [ -d "$ASSETS" ] && AARGS=(-A "$ASSETS")
rm -f "$APK"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${APP_SARGS[@]}" -S "$ANCHORS" "${SARGS[@]}" "${AARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$APK" 2>&1 | tee "$T/aapt.log"   # mvn -q hides this output: see target/aapt.log

# the app's R classes are committed with fixed ids: drop aapt's R for the manifest package
rm -f "$GEN/${APP_PKG//.//}/R.java"

echo "android-res.sh: $APK, R.java for ${#PKGS[@]} library packages"

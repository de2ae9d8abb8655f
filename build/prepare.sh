#!/usr/bin/env bash
# Build step run by pom.xml before compiling: unpacks the AARs' classes onto the class path, makes R and
# the resource package with Debian's aapt, tells Robolectric where they are, and makes the stand-in
# server's self-signed certificate (also the test JVM's trust store).
set -euo pipefail
base=$1
target=$2
res_dirs=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for kind in main test; do
	out=$target/classes
	[ "$kind" = test ] && out=$target/test-classes
	for aar in "$target/aar/$kind"/*.aar; do
		[ -e "$aar" ] || continue
		dir=$target/aar/$kind/$(basename "$aar" .aar)
		rm -rf "$dir"
		unzip -q -o "$aar" -d "$dir"
		if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
		if [ "$kind" = main ] && [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
	done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M "$base/src/main/AndroidManifest.xml" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S "$base/src/main/res" "${res_dirs[@]}" \
	-A "$base/src/main/assets" \
	--extra-packages androidx.core:androidx.swiperefreshlayout \
	-J "$target/generated-sources/r" \
	-F "$target/engconver1.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/engconver1.apk
android_custom_package=com.sollemex.engconver1
PROPS

if [ ! -f "$target/stub-server.p12" ]; then
	keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
		-dname CN=www.appvendor.example \
		-ext SAN=dns:www.appvendor.example,dns:www.appserver.example,dns:www.vendor.example,dns:localhost \
		-storetype PKCS12 -keystore "$target/stub-server.p12" -storepass changeit -keypass changeit
fi

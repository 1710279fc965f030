#!/usr/bin/env bash
# Makes the stand-in server's TLS key (target/stand-in.p12) and the trust store the test JVM
# trusts it through (target/stand-in.jks), for every host in stubs/server/hosts.
set -euo pipefail
BASEDIR=${1:?usage: stand-in-key.sh BASEDIR TARGETDIR}
TARGET=${2:?usage: stand-in-key.sh BASEDIR TARGETDIR}
[ -f "$TARGET/stand-in.p12" ] && [ -f "$TARGET/stand-in.jks" ] && exit 0
mkdir -p "$TARGET"
san=$(grep -v '^#' "$BASEDIR/stubs/server/hosts" | tr ' ' '\n' | grep -E '[a-z]' | sed 's/^/dns:/' | paste -sd, -)
log=$TARGET/keytool.log
trap 'cat "$log" >&2' ERR
rm -f "$TARGET/stand-in.p12" "$TARGET/stand-in.jks"
keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$TARGET/stand-in.p12" -storetype PKCS12 \
    -storepass stand-in -keypass stand-in > "$log" 2>&1
keytool -exportcert -rfc -alias stand-in -keystore "$TARGET/stand-in.p12" -storepass stand-in \
    -file "$TARGET/stand-in.crt" >> "$log" 2>&1
keytool -importcert -noprompt -alias stand-in -file "$TARGET/stand-in.crt" -keystore "$TARGET/stand-in.jks" \
    -storetype PKCS12 -storepass stand-in >> "$log" 2>&1

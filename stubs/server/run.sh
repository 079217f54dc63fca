#!/usr/bin/env bash
# Starts the local stand-in of the weather sites (StandIn.java) for a run or the tests: makes its
# certificate for the names in hosts and the trust store that the test JVM is given, then serves
# on :80 and :443 until it is stopped. Usage: stubs/server/run.sh <state dir>
set -e
dir=$1; here=$(dirname "$0")
mkdir -p "$dir"; rm -f "$dir/up"
if [ ! -f "$dir/trust.p12" ]; then
  san=$(grep -v "^#" "$here/hosts" | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}')
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass changeit -file "$dir/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$dir/standin.cer" -keystore "$dir/trust.p12" \
    -storetype PKCS12 -storepass changeit
fi
exec java "$here/StandIn.java" "$dir" "$here/data.txt"

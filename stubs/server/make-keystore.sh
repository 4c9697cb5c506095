#!/bin/sh
# Makes the self-signed TLS key of the stand-in server (stubs/server/server.jks, PKCS12, password
# changeit). The server serves it on 443; test JVMs trust it as their trust store.
cd "$(dirname "$0")" && rm -f server.jks &&
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext SAN=dns:api.example,dns:api.freight.example,dns:app.backend.example,dns:app.broker.example,dns:app.cargo.example,dns:app.cargo-platform.example,dns:app.carsource.example,dns:app.cityserver.example,dns:app.example,dns:app.freight.example,dns:app.freight-trade.example,dns:app.logistics.example,dns:app.shipping.example,dns:app.wuliu.example,dns:logistics.example,dns:service.example,dns:localhost \
    -keystore server.jks -storetype PKCS12 -storepass changeit -keypass changeit

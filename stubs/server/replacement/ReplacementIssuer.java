/*
 * Answers the OpenID Connect paths before ReplacementServer tries its own routes, and a code, kept
 * until token removes it, serves one token request. Unlike a standard authorization server,
 * authorize checks no client_id or registered redirect_uri before redirecting, and its codes never
 * expire.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the OpenID Connect sign-in service of the identity host (the issuer AppAuth talks
 * to): discovery, an authorization endpoint that needs no browser (it signs in the user named by
 * login_hint or username, else the first user, and redirects straight back with a code) and a
 * token endpoint for the authorization_code grant with PKCE. No id_token is issued.
 */
final class ReplacementIssuer {
    private final String base;
    private final Function<String, String> userIdByHint;
    private final Function<String, String> tokenForUser;
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    /** userIdByHint: hint (or null) to a user id, null if none; tokenForUser: user id to a new access token. */
    ReplacementIssuer(String base, Function<String, String> userIdByHint, Function<String, String> tokenForUser) {
        this.base = base;
        this.userIdByHint = userIdByHint;
        this.tokenForUser = tokenForUser;
    }

    /** Answers the issuer's paths; null when the path is not one of them. */
    Object handle(String method, String path, Map<String, String> p) throws Exception {
        switch (path.toLowerCase()) {
            case ".well-known/openid-configuration": return discovery();
            // Discovery names RS256, yet this key set is empty, where a standard issuer publishes
            // the keys that sign its tokens.
            case ".well-known/openid-configuration/jwks": {
                JsonObject o = new JsonObject();
                o.add("keys", new JsonArray());
                return o;
            }
            case "connect/authorize": return authorize(p);
            case "connect/token": return "POST".equals(method) ? token(p) : error(405, "invalid_request");
            default: return null;
        }
    }

    private JsonObject discovery() {
        JsonObject o = new JsonObject();
        o.addProperty("issuer", base.substring(0, base.length() - 1));
        o.addProperty("authorization_endpoint", base + "connect/authorize");
        o.addProperty("token_endpoint", base + "connect/token");
        o.addProperty("userinfo_endpoint", base + "connect/userinfo");
        o.addProperty("jwks_uri", base + ".well-known/openid-configuration/jwks");
        o.add("response_types_supported", array("code"));
        o.add("subject_types_supported", array("public"));
        o.add("id_token_signing_alg_values_supported", array("RS256"));
        o.add("grant_types_supported", array("authorization_code"));
        o.add("code_challenge_methods_supported", array("S256", "plain"));
        o.add("scopes_supported", array("openid", "profile", "SaruwataAPI.read"));
        o.add("token_endpoint_auth_methods_supported", array("none", "client_secret_post", "client_secret_basic"));
        return o;
    }

    private Object authorize(Map<String, String> p) {
        String redirect = p.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) return error(400, "invalid_request");
        String sep = redirect.contains("?") ? "&" : "?";
        String state = p.get("state") == null ? "" : "&state=" + enc(p.get("state"));
        if (!"code".equals(p.get("response_type")))
            return ReplacementServer.Raw.redirect(redirect + sep + "error=unsupported_response_type" + state);
        String hint = p.get("login_hint") != null ? p.get("login_hint") : p.get("username");
        String userId = userIdByHint.apply(hint);
        if (userId == null) return ReplacementServer.Raw.redirect(redirect + sep + "error=access_denied" + state);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{userId, redirect, p.get("code_challenge"),
                p.getOrDefault("code_challenge_method", "plain"), p.getOrDefault("scope", "openid profile")});
        return ReplacementServer.Raw.redirect(redirect + sep + "code=" + code + state);
    }

    private Object token(Map<String, String> p) throws Exception {
        if (!"authorization_code".equals(p.get("grant_type"))) return error(400, "unsupported_grant_type");
        String[] c = codes.remove(String.valueOf(p.get("code")));
        // A standard token endpoint requires redirect_uri when the authorization request carried
        // one; here a request without it passes.
        if (c == null || (p.get("redirect_uri") != null && !p.get("redirect_uri").equals(c[1]))) return error(400, "invalid_grant");
        if (c[2] != null) {
            String verifier = p.getOrDefault("code_verifier", "");
            String expected = "S256".equals(c[3]) ? Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII))) : verifier;
            if (!expected.equals(c[2])) return error(400, "invalid_grant");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", tokenForUser.apply(c[0]));
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        o.addProperty("scope", c[4]);
        return o;
    }

    private static ReplacementServer.Raw error(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return new ReplacementServer.Raw(status, "application/json", o.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

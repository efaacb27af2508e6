// Microsoft Graph SDK replacement (not served): Graph client making the OneNote REST calls to a service root that a setting names.
package com.microsoft.graph.extensions;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.core.IClientConfig;
import com.microsoft.graph.options.QueryOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Requests go to the service root: the one set on the client, else the system property
 * {@value #SERVICE_ROOT_PROPERTY} (runs and tests point it at a local stand-in, e.g.
 * stubs.graph.GraphServer's baseUrl), else the real Graph v1.0 root. Each request is signed by the
 * config's authentication provider; an HTTP error or a failed connection throws ClientException.
 */
public class GraphServiceClient implements IGraphServiceClient {

    public static final String SERVICE_ROOT_PROPERTY = "graph.serviceRoot";

    public static final String DEFAULT_SERVICE_ROOT = "https://graph.microsoft.com/v1.0";

    private final IClientConfig config;

    private String serviceRoot;

    GraphServiceClient(IClientConfig config) {
        this.config = config;
    }

    public String getServiceRoot() {
        return serviceRoot != null ? serviceRoot : System.getProperty(SERVICE_ROOT_PROPERTY, DEFAULT_SERVICE_ROOT);
    }

    public void setServiceRoot(String serviceRoot) {
        this.serviceRoot = serviceRoot;
    }

    @Override
    public UserRequestBuilder getMe() {
        return new UserRequestBuilder(this, getServiceRoot() + "/me");
    }

    /** GET of the url with the options as query parameters; the caller closes the stream. */
    InputStream get(String url, List<QueryOption> options) {
        StringBuilder full = new StringBuilder(url);
        try {
            for (QueryOption option : options) {
                full.append(full.indexOf("?") < 0 ? '?' : '&')
                        .append(encode(option.getName())).append('=').append(encode(String.valueOf(option.getValue())));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(full.toString()).openConnection();
            config.getAuthenticationProvider().authenticateRequest(connection::setRequestProperty);
            int code = connection.getResponseCode();
            // Any status of 400 or more throws a plain ClientException; the Graph SDK throws its
            // GraphServiceException subclass.
            if (code >= 400) {
                InputStream error = connection.getErrorStream();
                String body = error == null ? "" : new String(readAll(error), StandardCharsets.UTF_8);
                throw new ClientException("Error code: " + code + " " + connection.getResponseMessage() + " " + body, null);
            }
            return connection.getInputStream();
        } catch (IOException e) {
            throw new ClientException("Error during http request to " + full, e);
        }
    }

    JsonObject getJson(String url, List<QueryOption> options) {
        try (InputStream stream = get(url, options)) {
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new ClientException("Error reading the response of " + url, e);
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        stream.close();
        return out.toByteArray();
    }

    public static class Builder {

        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        public IGraphServiceClient buildClient() {
            return new GraphServiceClient(config);
        }
    }
}

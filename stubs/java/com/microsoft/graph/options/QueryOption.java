// Microsoft Graph SDK replacement (not served): a query parameter added to a Graph request.
package com.microsoft.graph.options;

public class QueryOption {

    private final String name;

    private final Object value;

    public QueryOption(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}

/*
 * Holds one output unit parsed from the XML: its name, the directory path its locale files go to,
 * whether its files first declare every variable of the XML file, and its variables in document
 * order, which process writes in that same order.
 */
package com.zoho.dashboard.i18n;

import java.util.ArrayList;
import java.util.List;

class Module {

    private String name;
    private String path;
    private Boolean isBaseModule;

    private List<Variable> variables = new ArrayList<Variable>();

    private Module(String name, String path, Boolean isBaseModule) {
        this.name = name;
        this.path = path;
        this.isBaseModule = isBaseModule;
    }

    public static Module getInstance(String name, String path, Boolean isBaseModule) {
        return new Module(name, path, isBaseModule);
    }

    public String getName() {
        return name;
    }

    public Boolean isBaseModule() {
        return isBaseModule;
    }

    public List<Variable> getVariables() {
        return variables;
    }

    public void addVariable(Variable variable) {
        variables.add(variable);
    }

    public String getFilePath() {
        return path;
    }
}

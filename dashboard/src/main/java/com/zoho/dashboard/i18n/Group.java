/*
 * Holds a named set of literals that process writes as a nested object inside a variable,
 * name["group"]={}, followed by one assignment per literal in insertion order.
 */
package com.zoho.dashboard.i18n;

import java.util.ArrayList;
import java.util.List;

class Group {

    private String name;
    private List<Literals> literals = new ArrayList<Literals>();

    public Group(String name) {
        this.name = name;
    }

    public static Group getInstance(String name) {
        return new Group(name);
    }

    public void addLiterals(Literals literal) {
        this.literals.add(literal);
    }

    public String getName() {
        return this.name;
    }

    public List<Literals> getLiterals() {
        return literals;
    }

}

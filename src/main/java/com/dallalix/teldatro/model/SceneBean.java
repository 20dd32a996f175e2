/*
 * Plain data holder pairing an id with a name, both starting as empty strings.
 */
package com.dallalix.teldatro.model;

public class SceneBean
{
    public String id = "";

    public String name = "";
}

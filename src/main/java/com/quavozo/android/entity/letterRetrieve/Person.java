package com.quavozo.android.entity.letterRetrieve;

import java.util.List;

/**
 * An entry of the A–Z letter list. A letter header has only a name (the letter) and, once
 * grouped, the persons under it; an item has a name, its pinyin key (see
 * StringHelper.getPingYin), an image and an id.
 */
public class Person {

    private String name;
    private String pinYinName;
    private String imageUrl;
    private String id;
    private List<Person> persons;

    public Person() {
    }

    public Person(String name) {
        this.name = name;
    }

    public Person(String name, String pinYinName) {
        this.name = name;
        this.pinYinName = pinYinName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Person> getPersons() {
        return persons;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }
}

/*
 * Event wrapping one TMDB Person in a public field.
 */
package com.dortavan.events;

import com.dordabex.apihelper.api.tmdb.entities.Person;

public class PersonEvent {
    public Person person;

    public PersonEvent(Person person) {
        this.person = person;
    }
}

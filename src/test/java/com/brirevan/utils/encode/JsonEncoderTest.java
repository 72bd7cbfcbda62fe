package com.brirevan.utils.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class JsonEncoderTest {
    static class Place {
        String name;
        int distance;

        Place(String name, int distance) {
            this.name = name;
            this.distance = distance;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listOfBeansSurvivesTheRoundTrip() {
        String json = JsonEncoder.toJson(Arrays.asList(new Place("Park", 120), new Place("School", 800)));

        List<Place> places = (List<Place>) JsonEncoder.fromJson(json, List.class, Place.class);

        assertEquals(2, places.size());
        assertEquals("School", places.get(1).name);
        assertEquals(800, places.get(1).distance);
    }

    @Test
    public void badInputGivesNull() {
        assertNull(JsonEncoder.fromJson("{not json", List.class, Place.class));
        assertNull(JsonEncoder.fromJson("{\"name\":\"Park\"}", List.class, Place.class));
    }
}

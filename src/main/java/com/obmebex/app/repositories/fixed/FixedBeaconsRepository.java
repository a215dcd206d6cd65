/*
 * Stub that returns a new empty beacon list on every call, without reading any data.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.BeaconsRepository;

import java.util.ArrayList;
import java.util.List;

public class FixedBeaconsRepository implements BeaconsRepository{
    @Override
    public List<String> fetchAll() {
        return new ArrayList<>();
    }
}

/*
 * Supplies the beacons as a list of strings, with no paging or filter.
 */
package com.obmebex.app.repositories.resources;

import java.util.List;

public interface BeaconsRepository {

    List<String> fetchAll();
}

/*
 * Stub exhibitor source built from preview Exhibitor objects that share the same id, name and
 * image resource URI. All arguments are ignored, and each call builds new objects.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed lists ignore the page and the filter: fetchAll gives 20 copies, fetchFiltered 4, all with id 1.
 */
public class FixedExhibitorRepository implements ExhibitorRepository {
    @Override
    public List<Exhibitor> fetchAll(int page) {
        List<Exhibitor> exhibitorList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            exhibitorList.add(createExhibitor());
        }
        return exhibitorList;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String categoryId, int page) {
        List<Exhibitor> exhibitorList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            exhibitorList.add(createExhibitor());
        }
        return exhibitorList;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        // Returns a single business category with id "02".
        BussinessCategoryPayload category = new BussinessCategoryPayload();
        category.setCategoryId("02");
        category.setName("Bussiness CAtegory 01");
        List<BussinessCategoryPayload> categories = new ArrayList<>();
        categories.add(category);
        return categories;
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        // The exhibitorId is ignored. The result matches the list entries except that the name is
        // spelled "GitHub" instead of "Github".
        return Exhibitor.createPreview(1L, "GitHub", "android.resource://com.obmebex.fenalaw2019/2131230890", "", "", "");
    }

    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1L, "Github", "android.resource://com.obmebex.fenalaw2019/2131230890", "", "", "");
    }
}

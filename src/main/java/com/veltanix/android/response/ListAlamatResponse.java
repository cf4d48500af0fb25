package com.veltanix.android.response;

import com.veltanix.android.model.ListAlamat;

import java.util.List;

/**
 * Saved addresses under the "daytrans" key, like the other parcel answers.
 */
public class ListAlamatResponse {

    /**
     * The key here is daytrans, not tiketux; a reply under tiketux leaves this field null.
     */
    private DaytransBean daytrans;

    public DaytransBean getDaytrans() {
        return daytrans;
    }

    public static class DaytransBean {

        private List<ListAlamat> result;

        public List<ListAlamat> getResult() {
            return result;
        }
    }
}

/*
 * Robolectric tests for translation storage: each test starts from an emptied table, saves a list,
 * then checks the row count, lookup by key, update by key and rollback. The first test shows that
 * keys and values are trimmed on save.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TranslationSQLAdapterTest {

    private TranslationSQLAdapter adapter;

    @Before
    public void setUp() {
        adapter = TranslationSQLAdapter.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first makes each test's counts start from zero, whatever earlier saves left.
        adapter.deleteTranslationTable();
    }

    private static Translation translation(String key, String value) {
        Translation translation = new Translation();
        translation.setKey(key);
        translation.setValue(value);
        return translation;
    }

    @Test
    public void savedListIsReadBackTrimmedAndUpdatedByKey() {
        adapter.saveTranslationListOffline(Arrays.asList(translation(" SC000_msg_Loading ", " Loading... "),
                translation("logginIn", "Signing in...")));

        assertEquals(2, adapter.getTranslationCount());
        assertEquals("Loading...", adapter.getTranslationDetails("SC000_msg_Loading").getValue());

        // The one row with key "logginIn" is expected to be reported as updated.
        assertEquals(1, adapter.updateListItem(translation("logginIn", "Please wait")));
        assertEquals("Please wait", adapter.getTranslationDetails("logginIn").getValue());
        // An unknown key still yields an object, whose value is null.
        assertNull(adapter.getTranslationDetails("unknownKey").getValue());
    }

    @Test
    public void aBadEntryRollsTheWholeListBack() {
        // The second entry's null value makes the save fail, and a count of zero shows that "a" is
        // discarded too.
        adapter.saveTranslationListOffline(Arrays.asList(translation("a", "A"), translation("b", null)));

        assertEquals(0, adapter.getTranslationCount());
    }
}

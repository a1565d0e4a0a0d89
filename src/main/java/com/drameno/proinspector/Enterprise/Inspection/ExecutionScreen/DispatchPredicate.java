/*
 * Adapts seven two-argument checks to one java.util.function.Predicate: the constructor fixes a
 * check by number together with its first argument, and test supplies the second. Each branch
 * casts both values to the types its check takes, so the target and the tested object must match
 * the chosen kind or the cast throws ClassCastException.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.lookup.model.Lookup;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;

// Shared predicate that dispatches on kind to one of several test bodies
public final class DispatchPredicate implements Predicate {
    
    /**
     * Selects the branch in test; values 0 to 5 each have a case, and any other value, negative
     * ones included, falls through to the FileAlterationListener equality check.
     */
    public final int kind;
    
    public final Object target;

    public DispatchPredicate(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            case 0:
                return PreviousInspectionsFragment.matchesProduct((MenuList)this.target, (Lookup)object);
            case 1:
                return QuestionLayoutHolder.isChildOf((ChecklistConfiguration)this.target, (ChecklistConfiguration)object);
            case 2:
                // Kind 2 needs no helper: the target is the filter and the tested object is the
                // file.
                return ((IOFileFilter)this.target).accept((File)object);
            case 3:
                return WildcardFilter.c((Path)this.target, (String)object);
            case 4:
                return BOMInputStream.d((BOMInputStream)this.target, (ByteOrderMark)object);
            case 5:
                return ((FileAlterationObserver)this.target).equals((FileAlterationObserver)object);
        }
        return ((FileAlterationListener)this.target).equals((FileAlterationListener)object);
    }
}

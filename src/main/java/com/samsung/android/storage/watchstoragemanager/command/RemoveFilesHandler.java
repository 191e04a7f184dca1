/*
 * Handles a remove-files request. The pipe-separated payload is turned into numbers: the first
 * becomes the content type and the rest the ids. A GlobalScope coroutine on the IO dispatcher then
 * passes them, with this handler, to RemoveFilesRequestCoroutineKt. Results return through
 * sendResultData, which forwards them to CommandUtils.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import e.r.c.k;

import kotlin.text.StringsKt;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class RemoveFilesHandler implements ResultHandler {
    private final Context context;

    public RemoveFilesHandler(Context mContext) {
        k.d(mContext, "mContext");
        this.context = mContext;
    }

    public static final Context access$getContext$p(RemoveFilesHandler handler) {
        return handler.context;
    }

    public void handleRemoveFiles(String data) {
        k.d(data, "data");

        // first entry is the content type, the rest are the ids to remove
        Stream stream = StringsKt.split(data, new String[]{"|"}, false, 0).stream();
        // Every piece, the type included, is parsed as a long, so an empty or non-numeric piece
        // throws NumberFormatException. For example "1|" splits into "1" and "", and fails on the
        // empty piece.
        List removeIdList = (List) stream.map(new FunctionWrapper(StringToLongFunction.INSTANCE)).collect(Collectors.toList());

        // Only the low 32 bits are kept before narrowing. For example "2|10|11" yields type 2 and
        // ids [10, 11].
        int type = (int) ((((Number) removeIdList.get(0)).longValue() & 0xFFFFFFFFL));


        removeIdList.remove(0);

        k.c(removeIdList, "removeIdList");

        launchRemoval(type, removeIdList);
    }

    private final void launchRemoval(int type, List removeIdList) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> RemoveFilesRequestCoroutineKt.requestRemoveFiles(this, removeIdList, type, continuation));
    }

    @Override
    public void sendResultData(Context context, boolean isSuccess, int type, List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        CommandUtils.sendResult(this, context, isSuccess, type, fileList);
    }
}

/*
 * Holds the suspended state of FileRepository.getAllFilesWithThumbnail. label records where to
 * resume, and the I, L and J fields keep int, object and long locals across its two suspension
 * points. invokeSuspend stores the resumed result and re-enters that method with this object.
 */
package com.samsung.android.storage.watchstoragemanager.data;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.samsung.android.storage.watchstoragemanager.data.FileRepository", f = "FileRepository.kt", l = {155, 158}, m = "getAllFilesWithThumbnail")
final class FilesWithThumbnailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /* synthetic */ Object result;
    int label;

    int I$0;
    int I$1;
    int I$2;
    int I$3;
    int I$4;
    int I$5;

    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;

    long J$0;

    final FileRepository owner;

    FilesWithThumbnailContinuation(FileRepository fileRepository, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.owner = fileRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed
        this.label |= 0x80000000;
        return owner.getAllFilesWithThumbnail(0, this);
    }
}

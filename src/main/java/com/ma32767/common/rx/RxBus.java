/*
 * Singleton mapping each tag to a list of PublishSubjects. Each register adds a new subject and
 * returns it, post pushes the value into every subject under the tag, and unregister removes the
 * subject passed back. Subscribers see only posts made after they subscribe.
 */
package com.ma32767.common.rx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: everything posted under a tag goes to every observable registered for it.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<Object, Object> subject = PublishSubject.create();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            // Removes something only when given the very observable register returned, since that
            // object is the subject held in the list.
            list.remove(observable);
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                // The copy-on-write list lets a subscriber unregister during this loop without
                // disturbing the iteration.
                subject.onNext(content);
            }
        }
    }
}

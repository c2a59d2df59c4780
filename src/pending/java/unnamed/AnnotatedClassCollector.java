/*
 * Gathers the annotations that apply to a class, together with those of classes obtained through
 * typeMapper. forType builds a collector and passes the result of buildAnnotations into an r6.
 * buildAnnotations walks resolvedType, the raw type, each type in the given list and finally
 * Object. It feeds each annotation array through addAnnotations, which adds annotations not yet
 * present and, when annotationIntrospector.u0 accepts one, also adds its meta-annotations.
 * collectSuperTypes and collectInterfaces build an ordered ux0 list without repeated classes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AnnotatedClassCollector {
    public static final Class<?> LIST_TYPE = List.class;
    public static final Class<?> MAP_TYPE = Map.class;
    public final e7 annotationIntrospector;
    public final Class<?> rawType;
    public final Class<?> resolvedType;
    public final boolean useAnnotations;
    public final vl.a typeMapper;
    public final mj2 visibilityChecker;

    public AnnotatedClassCollector(z81<?> annotationContext, Class<?> cls, vl.a typeMapper) {
        this.rawType = cls;
        this.typeMapper = typeMapper;
        this.visibilityChecker = mj2.g;
        // annotationIntrospector stays null unless a context is given and its r() is true. A null
        // introspector makes buildAnnotations return d7.b at once.
        this.annotationIntrospector = annotationContext == null ? null : annotationContext.r() ? annotationContext.e() : null;
        this.resolvedType = (annotationContext == null || typeMapper == null) ? null : typeMapper.a(cls);
        this.useAnnotations = this.annotationIntrospector != null;
    }

    public AnnotatedClassCollector(z81<?> annotationContext, ux0 javaType, vl.a typeMapper) {
        this.rawType = javaType.d;
        this.typeMapper = typeMapper;
        this.visibilityChecker = javaType.U1();
        this.annotationIntrospector = annotationContext.r() ? annotationContext.e() : null;
        this.resolvedType = typeMapper != null ? typeMapper.a(this.rawType) : null;
        // Annotations are read only when an introspector exists and either cm.x(rawType) or
        // javaType.j2() is false.
        this.useAnnotations = this.annotationIntrospector != null && (!cm.x(this.rawType) || !javaType.j2());
    }

    public static boolean containsType(List<ux0> list, Class<?> cls) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Types are compared by their class d with ==, so two ux0 values for the same class
            // count as one.
            if (list.get(i).d == cls) {
                return true;
            }
        }
        return false;
    }

    public static void collectInterfaces(ux0 javaType, List<ux0> list, boolean include) {
        Class<?> cls = javaType.d;
        // With include false the starting type itself is not added, and only its Y1() entries are
        // visited. List and Map are added, but their Y1() entries are not walked.
        if (include) {
            if (containsType(list, cls)) {
                return;
            }
            list.add(javaType);
            if (cls == LIST_TYPE || cls == MAP_TYPE) {
                return;
            }
        }
        for (ux0 superInterface : javaType.Y1()) {
            collectInterfaces(superInterface, list, true);
        }
    }

    public static void collectSuperTypes(ux0 javaType, List<ux0> list, boolean include) {
        Class<?> cls = javaType.d;
        // Object and Enum are left out. For any other class, its Y1() entries go in before its
        // b2() chain: a class C whose Y1() is [I] and whose b2() is B gives [C, I, B].
        if (cls != Object.class && cls != Enum.class) {
            if (include) {
                if (containsType(list, cls)) {
                    return;
                }
                list.add(javaType);
            }
            for (ux0 superInterface : javaType.Y1()) {
                collectInterfaces(superInterface, list, true);
            }
            ux0 superType = javaType.b2();
            if (superType != null) {
                collectSuperTypes(superType, list, true);
            }
        }
    }

    public static r6 forType(z81<?> annotationContext, Class<?> cls) {
        // An array class has no collector built when the context is null or a91.a has no entry for
        // it, and gets new r6(cls) directly.
        if (cls.isArray() && (annotationContext == null || ((a91) annotationContext).a(cls) == null)) {
            return new r6(cls);
        }
        AnnotatedClassCollector annotatedClassCollector = new AnnotatedClassCollector(annotationContext, cls, annotationContext);
        List<ux0> emptyList = Collections.emptyList();
        return new r6(null, cls, emptyList, annotatedClassCollector.resolvedType, annotatedClassCollector.buildAnnotations(emptyList), annotatedClassCollector.visibilityChecker, annotatedClassCollector.annotationIntrospector, annotationContext, annotationContext.b_3.a, annotatedClassCollector.useAnnotations);
    }

    public final h7 buildAnnotations(List<ux0> list) {
        if (this.annotationIntrospector == null) {
            return d7.b;
        }
        vl.a typeMapper = this.typeMapper;
        // Non-zero when mix-in annotations have to be looked up
        int mixIns = 1;
        // mixIns drops to 0 when typeMapper is null, or is an f62 whose field a is null or is an
        // f62 with b() false. A typeMapper that is not an f62 keeps it at 1.
        if (typeMapper != null) {
            if (typeMapper instanceof f62) {
                vl.a inner = ((f62) typeMapper).a;
                if (inner == null ? true : inner instanceof f62 ? !((f62) inner).b() : false) {
                    mixIns = 0;
                }
            }
        } else {
            mixIns = 0;
        }
        // With neither mix-in lookups nor direct annotations there is nothing to gather, so the
        // shared d7.b is returned.
        if (mixIns == 0 && !this.useAnnotations) {
            return d7.b;
        }
        // Sources are added in this order: resolvedType, rawType's own annotations, each listed
        // type's typeMapper result and annotations, then Object's typeMapper result. An annotation
        // that collector.d reports as present is not added again.
        d7 collector = d7.a.c;
        Class<?> cls = this.resolvedType;
        if (cls != null) {
            collector = addClassAnnotations(collector, this.rawType, cls);
        }
        if (this.useAnnotations) {
            collector = addAnnotations(collector, cm.k(this.rawType));
        }
        for (ux0 javaType : list) {
            if (mixIns != 0) {
                collector = addClassAnnotations(collector, javaType.d, this.typeMapper.a(javaType.d));
            }
            if (this.useAnnotations) {
                collector = addAnnotations(collector, cm.k(javaType.d));
            }
        }
        if (mixIns != 0) {
            collector = addClassAnnotations(collector, Object.class, this.typeMapper.a(Object.class));
        }
        return collector.c();
    }

    public final d7 addAnnotations(d7 collector, Annotation[] annotations) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (!collector.d(annotation)) {
                    collector = collector.a(annotation);
                    if (this.annotationIntrospector.u0(annotation)) {
                        collector = addMetaAnnotations(collector, annotation);
                    }
                }
            }
        }
        return collector;
    }

    public final d7 addClassAnnotations(d7 collector, Class<?> cls, Class<?> mixIn) {
        if (mixIn != null) {
            collector = addAnnotations(collector, cm.k(mixIn));
            // After mixIn's own annotations, those of each class returned by cm.m(mixIn, cls,
            // false) are added in list order.
            Iterator it = ((ArrayList) cm.m(mixIn, cls, false)).iterator();
            while (it.hasNext()) {
                collector = addAnnotations(collector, cm.k((Class) it.next()));
            }
        }
        return collector;
    }

    public final d7 addMetaAnnotations(d7 collector, Annotation annotation) {
        for (Annotation metaAnnotation : cm.k(annotation.annotationType())) {
            // Target and Retention are skipped. Recursion goes on only through meta-annotations
            // that collector.d does not report and that u0 accepts.
            if (!(metaAnnotation instanceof Target) && !(metaAnnotation instanceof Retention) && !collector.d(metaAnnotation)) {
                collector = collector.a(metaAnnotation);
                if (this.annotationIntrospector.u0(metaAnnotation)) {
                    collector = addMetaAnnotations(collector, metaAnnotation);
                }
            }
        }
        return collector;
    }
}

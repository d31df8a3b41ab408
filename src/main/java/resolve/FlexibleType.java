/*
 * Models a type that lies between a lower and an upper SimpleType bound, both fixed when it is
 * built. Arguments, constructor, member scope, nullability and annotations all come from the
 * SimpleType a subclass returns from getDelegate. The bounds themselves are reached only through
 * getLowerBound and getUpperBound. Each subclass supplies its own renderType, while toString goes
 * through the shared renderer instead.
 */
package resolve;

import java.util.List;

import annotations.Annotations;
import renderer.DescriptorRenderer;
import renderer.RenderContext;
import runtime.Intrinsics;
import scopes.MemberScope;
import typesystem.FlexibleTypeMarker;

public abstract class FlexibleType extends UnwrappedType implements FlexibleTypeMarker {
    private final SimpleType lowerBound;
    private final SimpleType upperBound;

    public FlexibleType(SimpleType lowerBound, SimpleType upperBound) {
        super(null);
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public TypeConstructorImpl getConstructor() {
        return getDelegate().getConstructor();
    }

    /**
     * Subclasses choose which SimpleType answers for this type; each forwarding override calls
     * this again on every query instead of caching the result.
     */
    public abstract SimpleType getDelegate();

    public final SimpleType getLowerBound() {
        return this.lowerBound;
    }

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    public final SimpleType getUpperBound() {
        return this.upperBound;
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    public abstract String renderType(DescriptorRenderer descriptorRenderer, RenderContext renderContext);

    @Override
    public String toString() {
        return DescriptorRenderer.Companion.render(this);
    }

    @Override
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }
}

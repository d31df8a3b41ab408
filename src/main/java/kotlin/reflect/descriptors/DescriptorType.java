/*
 * Declares a type descriptor that extends Annotations, exposing its constructor, raw argument
 * collection, nullability, modality and kind flags, plus makeNullable, makeNotNullable and
 * substitute, which each return a DescriptorType. Its nested Builder sets the same parts, along
 * with owner, name, kind, visibility, parameters and user data, through chained calls that end in
 * build.
 */
package kotlin.reflect.descriptors;

import java.util.Collection;
import java.util.List;
import names.Name;
import resolve.Kind;
import resolve.Substitution;
import resolve.TypeSubstitutor;
import visibility.Visibility;

public interface DescriptorType extends Annotations {
   /**
    * Narrows the inherited getConstructor return type to TypeConstructor.
    */
   @Override
   TypeConstructor getConstructor();

   /**
    * Arguments are a raw Collection, so callers cast each element themselves.
    */
   @Override
   Collection getArguments();

   boolean isMarkedNullable();

   DescriptorType makeNullable();

   DescriptorType makeNotNullable();

   DescriptorType substitute(TypeSubstitutor substitutor);

   boolean isAbstract();

   boolean isOpen();

   boolean isFinal();

   boolean isData();

   boolean isInline();

   boolean isFunction();

   DescriptorType.Builder newBuilder();

   /**
    * Every setter returns a Builder, so calls can be chained before build.
    */
   public interface Builder {
      DescriptorType build();

      DescriptorType.Builder copy();

      DescriptorType.Builder setAnnotations(Annotations annotations);

      DescriptorType.Builder setArguments(List arguments);

      DescriptorType.Builder setConstructor(TypeConstructor constructor);

      DescriptorType.Builder makeNotNullable();

      DescriptorType.Builder makeNullable();

      DescriptorType.Builder setNoArguments();

      DescriptorType.Builder setSubstitution(Substitution substitution);

      DescriptorType.Builder setFreshVariables();

      DescriptorType.Builder setOwner(DeclarationDescriptor owner);

      DescriptorType.Builder setName(Name name);

      DescriptorType.Builder setKind(Kind kind);

      DescriptorType.Builder setVisibility(Visibility visibility);

      DescriptorType.Builder setModality(Modality modality);

      DescriptorType.Builder setParameters(List parameters);

      DescriptorType.Builder setParent(DeclarationDescriptor parent);

      DescriptorType.Builder setAnnotationsBuilder(Annotations.Builder builder);

      DescriptorType.Builder setNullable(boolean nullable);

      DescriptorType.Builder setUserData(UserData.Key key, Object value);

      DescriptorType.Builder setContainingDeclaration(ContainingDeclaration declaration);
   }
}

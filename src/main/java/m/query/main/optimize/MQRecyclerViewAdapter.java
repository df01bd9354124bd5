/*
 * Shows a List held by reference in a RecyclerView; subclasses give the row layout id and fill
 * each row in onBind. onCreateViewHolder inflates the layout and builds the holder by reflection
 * through its MQElement constructor, using the class holderClass finds in the subclass's generic
 * superclass chain. It then passes the view and holder to $.binder before returning the holder.
 * The item count follows the list size, and a whole-row click reports the adapter position and
 * model to the optional OnItemClickListener.
 */
package m.query.main.optimize;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 列表适配器：子类给出行布局 onLayout() 和 onBind()。
 * 行的 holder（VH）按泛型参数反射创建，字段用它的 $MQBinder 绑定，然后才 onBind。
 */
public abstract class MQRecyclerViewAdapter<VH extends MQRecyclerViewAdapter.MQRecyclerViewHolder, M>
        extends RecyclerView.Adapter<VH> {

    /**
     * Passed in by the subclass; wraps each row view as an element and binds the holder's fields.
     */
    public MQManager $;
    /**
     * Null until setDataSource is called, and while it is null getDataSize, and so getItemCount,
     * report 0.
     */
    List<M> dataSource;
    OnItemClickListener<M> onItemClickListener;

    public MQRecyclerViewAdapter(MQManager $) {
        this.$ = $;
    }

    /**
     * Layout resource id inflated for every row in onCreateViewHolder.
     */
    public abstract int onLayout();

    /**
     * Called on every bind with the holder, its position and the list element at that position.
     */
    public abstract void onBind(VH holder, int position, M model);

    /** 直接保存这个列表（不复制），调用者改它后自己 notify。 */
    public void setDataSource(List<M> dataSource) {
        this.dataSource = dataSource;
    }

    public List<M> getDataSource() {
        return dataSource;
    }

    public int getDataSize() {
        return dataSource == null ? 0 : dataSource.size();
    }

    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onLayout(), parent, false);
        final VH holder;
        try {
            // The holder class must declare a constructor taking exactly one MQElement; it may be
            // private because setAccessible is set next. A missing constructor or one that throws
            // ends in the RuntimeException below.
            Constructor<VH> constructor = holderClass().getDeclaredConstructor(MQElement.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance($.element(view));
        } catch (Exception e) {
            throw new RuntimeException("cannot create the view holder of " + getClass().getName(), e);
        }
        // Runs once per created holder, before the holder is returned and so before any onBind for
        // it.
        $.binder(view, holder);
        // 整行点击；onBind 里可以再给根视图设别的点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is made, because a
                // recycled holder moves between rows; the size check skips positions beyond the
                // current list.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < getDataSize()) {
                    onItemClickListener.onItemClick(position, dataSource.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, position, dataSource.get(position));
    }

    /** VH 的类：沿父类找到 MQRecyclerViewAdapter 的第一个类型参数，类型变量逐级代换。 */
    @SuppressWarnings("unchecked")
    Class<VH> holderClass() {
        // Maps each type variable met on the way up to the type that the class below it binds it
        // to.
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Class<?> c = getClass();
        // Walks from the runtime class up to, but not into, MQRecyclerViewAdapter, recording how
        // each class fills in its superclass's type parameters.
        while (c != null && c != MQRecyclerViewAdapter.class) {
            Type type = c.getGenericSuperclass();
            Class<?> superClass = c.getSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                TypeVariable<?>[] params = superClass.getTypeParameters();
                for (int i = 0; i < args.length && i < params.length; i++) {
                    Type arg = args[i];
                    // Example: Row extends Mid<RowHolder> and Mid<T> extends
                    // MQRecyclerViewAdapter<T, String>; the first step stores T as RowHolder, the
                    // second finds arg T in the map and stores VH as RowHolder.
                    if (arg instanceof TypeVariable && vars.containsKey(arg)) {
                        arg = vars.get(arg);
                    }
                    vars.put(params[i], arg);
                }
            }
            c = superClass;
        }
        // A holder given as a ParameterizedType is reduced to its raw class.
        Type vh = vars.get(MQRecyclerViewAdapter.class.getTypeParameters()[0]);
        if (vh instanceof ParameterizedType) {
            vh = ((ParameterizedType) vh).getRawType();
        }
        // When VH stays a type variable, as for an adapter whose class leaves it unbound, the base
        // holder class is used.
        return vh instanceof Class ? (Class<VH>) vh : (Class<VH>) MQRecyclerViewHolder.class;
    }

    public interface OnItemClickListener<M> {
        void onItemClick(int position, M model);
    }

    /**
     * Base holder; subclasses need the single-MQElement constructor that onCreateViewHolder looks
     * up.
     */
    public static class MQRecyclerViewHolder extends RecyclerView.ViewHolder {

        public MQRecyclerViewHolder(MQElement itemElement) {
            super(itemElement.toView());
        }
    }
}

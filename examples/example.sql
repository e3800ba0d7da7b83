create table parent (id int primary key, name varchar(20) not null);
create table child (id int primary key, parent_id int references parent (id), note varchar(100));
insert into parent values (1, 'one'), (2, 'two');
insert into child values (10, 1, 'first'), (11, 2, null);
